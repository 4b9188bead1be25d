/*
 * Shows a shareable red envelope card with the amount, the current user's avatar and a QR code for
 * a URL, then saves it as a PNG or shares that PNG to a platform. initViews reads the "redUrl" and
 * "redEnvelopeNum" extras. It sizes the card from the screen width using a 375×812 reference,
 * picks a background and loads the avatar with Glide. It then starts a thread that writes the QR
 * image to a file, and the result is decoded and shown on the UI thread. Saving draws redView from
 * its drawing cache into save_share_red_image.png. The platform buttons save that file silently
 * first and then hand it to ShareUtils.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.base.BaseActivity;
import com.selmemex.hxqclient.imageloader.GlideCircleTransform;
import com.selmemex.hxqclient.utils.AppUtil;
import com.selmemex.hxqclient.utils.ShareUtils;
import com.selmemex.hxqclient.utils.SpUtil;
import com.selmemex.hxqclient.utils.ZxingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class RedEnvelopeShareActivity extends BaseActivity {
    //获取最外层的根布局
    @BindView(R.id.rl_root_layout)
    RelativeLayout rootlayout;
    @BindView(R.id.rl_root_red_view)
    RelativeLayout redView;//红包布局

    @BindView(R.id.iv_share_user_icon)
    ImageView shareImage;
    @BindView(R.id.iv_share_bg)
    ImageView shareImageBg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_red_envelopes_num)
    TextView tvRedEnvelopesNum;
    @BindView(R.id.layout_weixin)
    LinearLayout layoutWeiXin;
    @BindView(R.id.layout_weixinzone)
    LinearLayout layoutWeiXinZone;
    @BindView(R.id.layout_QQ)
    LinearLayout layoutQQ;
    @BindView(R.id.layout_copy)
    LinearLayout layoutCopy;
    @BindView(R.id.iv_zxing)
    ImageView zxing;

    /**
     * Amount in hundredths, read from the "redEnvelopeNum" extra and parsed as a BigDecimal.
     */
    private String redEnvelopeNum;
    private String redEnUrl;
    /**
     * zxingBitMap is assigned only on the UI thread, after the QR file decodes. logoBitMap is
     * handed to the QR builder.
     */
    private Bitmap zxingBitMap, logoBitMap;
    /**
     * sh is the screen height implied by the screen width at an 812/375 ratio. It is not the
     * measured height.
     */
    private int sw, sh;


    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelop_share;
    }

    @Override
    protected void initStatusBar() {
        // Replaces status bar setup with a blur-behind window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    @Override
    public void initToolBar() {


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both extras are needed. A null or non-numeric redEnvelopeNum makes new BigDecimal throw,
        // so the activity fails in initViews.
        redEnUrl = getIntent().getStringExtra("redUrl");
        redEnvelopeNum = getIntent().getStringExtra("redEnvelopeNum");
        // Example: "1250" gives 1250/100f = 12.5, which is passed to AppUtil.subZeroAndDot as
        // "12.5". floatValue can round large amounts.
        tvRedEnvelopesNum.setText(AppUtil.subZeroAndDot(String.valueOf(new BigDecimal(redEnvelopeNum).floatValue() / 100f)));
        sw = mScreenWidth;
        // Example for a width of 1080: 1080*812/375 = 2338.56, which integer division truncates to
        // 2338.
        sh = mScreenWidth * 812 / 375;


        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With sh = 2338 and a width of 1080: topMargin = 141, width = 648, height = 1151 and each
        // side margin = 216. That gives 216+648+216 = 1080. The explicit width and height override
        // the MATCH_PARENT/WRAP_CONTENT passed to the constructor.
        param.topMargin = sh * 49 / 812;
        param.width = mScreenWidth * 225 / 375;
        param.height = sh * 400 / 812;
        param.leftMargin = mScreenWidth * 75 / 375;
        param.rightMargin = mScreenWidth * 75 / 375;
        redView.setLayoutParams(param);
        // This is the same hxq_image directory under the storage root that saveImage and
        // sharePlatform use.
        File file = new File(Environment.getExternalStorageDirectory() + "/hxq_image/red_envelope_bg.png");
        // The bundled background is used when the cached file is missing or empty. Otherwise
        // that file is decoded.
        if (!file.exists() || file.length() == 0) {
            redView.setBackground(getResources().getDrawable(R.mipmap.red_envelope_share_bg));//设置布局静态背景图
        }else{
            redView.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(file.getPath())));
        }
        //显示分享用户的头像
        String userIconPath = "http://images.example/user_head/"
                + Integer.parseInt(SpUtil.getString("userId", "")) % 100 + "/" + SpUtil.getString("userId", "") + "/head.jpg";
        // The avatar path is bucketed by userId % 100, so userId 12345 gives
        // .../45/12345/head.jpg. If userId is missing, parseInt on the "" default throws
        // NumberFormatException.
        Glide.with(this).load(userIconPath)
                .transform(new GlideCircleTransform(this))
                .placeholder(com.selmemex.hxqclient.R.mipmap.user_not_log)
                .into(shareImage);

        //显示二维码
        logoBitMap = BitmapFactory.decodeResource(super.getResources(), R.mipmap.ic_launcher);
        // Copied into a final local so the background thread can read it.
        final String contents = redEnUrl;
        // Building and writing the QR image runs off the main thread. Only the decode and
        // setImageBitmap return through runOnUiThread, because views must be touched on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String filePath = getFileRoot(RedEnvelopeShareActivity.this) + "/share_zxing.png";
                File file = new File(filePath);
                // Builds a 600×600 code for contents and passes the launcher bitmap as the logo
                // argument. On false nothing is posted and iv_zxing keeps its layout content.
                boolean success = ZxingUtil.createQRImage(contents, 600, 600, logoBitMap, filePath);
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zxingBitMap = BitmapFactory.decodeFile(filePath);
                            // decodeFile returns null for an unreadable file, so the image view is
                            // updated only on a real bitmap.
                            if (zxingBitMap != null) {
                                zxing.setImageBitmap(zxingBitMap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Prefers the app's own external files dir when storage is mounted. Otherwise it falls back to
     * hxq_image under the storage root. mkdir's result is ignored, so the path is returned even if
     * creation failed.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }


        File path = new File(Environment.getExternalStorageDirectory(), "hxq_image");
        if (!path.exists()) {
            path.mkdir();
        }
        return path.getAbsolutePath();
    }

    /**
     * One handler serves all five bound views and dispatches on the view id.
     */
    @OnClick({R.id.tv_back, R.id.layout_weixin, R.id.layout_weixinzone, R.id.layout_QQ,R.id.layout_copy})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_weixin:
                sharePlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layout_weixinzone:
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.layout_QQ:
                sharePlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.layout_copy:
                // The copy button is the only path that saves with a success or failure toast.
                mergeBitMap(true);
                break;
        }
    }


    /**
     * 保存红包布局图片
     */
    private void mergeBitMap(boolean isShow) {
        saveImage(isShow);
    }

    /**
     * Captures redView as drawn and writes it to a fixed file, overwriting the previous capture
     * each time.
     */
    private void saveImage(boolean isShow) {
        // The drawing cache must be enabled before getDrawingCache can return the rendered bitmap
        // of redView.
        redView.setDrawingCacheEnabled(true);
        shareImageBg.setDrawingCacheEnabled(true);
        Bitmap bitmap = redView.getDrawingCache();
        File path = new File(Environment.getExternalStorageDirectory(), "hxq_image");
        if (!path.exists()) {
           path.mkdir();
        }
        String fileName = "save_share_red_image.png";
        new File(path + "/" + fileName).delete();
        File file = new File(path, fileName);
        // try-with-resources closes the stream on both paths. An IOException only logs and, when
        // isShow is true, shows the failure toast.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            if (isShow) {
                AppUtil.showToast(this, "保存成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (isShow) {
                AppUtil.showToast(this, "保存失败");
            }
        }
    }

    /**
     * Saves without a toast first. The "save first" toast therefore appears only when no file
     * exists after that attempt.
     */
    private void sharePlatform(SHARE_MEDIA platform) {
        mergeBitMap(false);
        File path = new File(Environment.getExternalStorageDirectory(), "hxq_image");
        String imagePath=path.getPath() + "/save_share_red_image.png";
        File file =new File(imagePath);
        if(!file.exists()){
            AppUtil.showToast(this, "请先保存图片");
        }else{
            // All three result callbacks are empty, so success, error and cancel leave the screen
            // unchanged.
            ShareUtils.newInstance().shareFile(RedEnvelopeShareActivity.this, platform, new File(imagePath), new ShareUtils.ShareResultListener() {
                @Override
                public void onSuccess(SHARE_MEDIA share_media) {}
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {}
                @Override
                public void onCancel(SHARE_MEDIA share_media) {}
            });
        }
    }
}
