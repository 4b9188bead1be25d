package com.selmemex.hxqclient.greendao;

import static org.junit.Assert.assertEquals;

import com.selmemex.hxqclient.App;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DBManagerTest {

    private static HistoryInfo row(long numIid, String title) {
        HistoryInfo info = new HistoryInfo();
        info.setNumIid(numIid);
        info.setTitle(title);
        info.setMall(1);
        info.setPresentPrice("1990");
        info.setData("3月5日");
        return info;
    }

    @Test
    public void a_insertedRowsComeBackOldestFirstAndDeleteRemovesOnlyTheGivenId() {
        DBManager db = DBManager.getInstance(App.getInstance());
        db.insertUser(row(11L, "first"));
        db.insertUser(row(22L, "second"));
        db.insertUser(row(33L, "third"));

        List<HistoryInfo> rows = db.queryUserList();
        assertEquals(3, rows.size());
        assertEquals("first", rows.get(0).getTitle());
        assertEquals(Long.valueOf(22L), rows.get(1).getNumIid());
        assertEquals(Integer.valueOf(1), rows.get(1).getMall());
        assertEquals("1990", rows.get(2).getPresentPrice());

        db.deleteUser(rows.get(1).getId());
        rows = DBManager.getInstance(App.getInstance()).queryUserList();
        assertEquals(2, rows.size());
        assertEquals("first", rows.get(0).getTitle());
        assertEquals("third", rows.get(1).getTitle());
    }

    @Test
    public void b_aNewApplicationGetsItsOwnStore() {
        // The previous test's rows belong to the previous application's data directory.
        assertEquals(0, DBManager.getInstance(App.getInstance()).queryUserList().size());
    }
}
