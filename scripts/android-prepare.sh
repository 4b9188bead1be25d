#!/usr/bin/env bash
# Maven's generate-sources step for this Android app (run by exec-maven-plugin, see pom.xml):
# unpacks each AAR dependency's classes onto the class path (Maven puts no AAR there) and links the app's,
# the stubs' and the libraries' resources with Debian's aapt into R classes and a binary resources apk that
# Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mkdir -p "$aar" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/assets"

compile=$(tr ':' '\n' < "$target/aar-compile.txt" | sed '/^$/d')
tests=$(tr ':' '\n' < "$target/aar-test.txt" | sed '/^$/d' | grep -vxF -f <(echo "$compile") || true)

unpack() { # unpack AAR $1 with its classes into $2
  local dir=$aar/$(dirname "$1" | tr / _) # by path: two AARs are named runtime-1.1.1.aar
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
}

res=(-S "$base/src/main/res")
[ -d "$base/stubs/src/main/res" ] && res+=(-S "$base/stubs/src/main/res")
packages=()
rm -rf "$target/assets" && mkdir -p "$target/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
for a in $compile; do
  unpack "$a" "$target/classes"
  dir=$aar/$(dirname "$a" | tr / _)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$target/assets/"
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in $tests; do unpack "$a" "$target/test-aar-classes"; done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.selmemex.hxqclient' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A "$target/assets" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/hxqclient.ap_"
# BuildConfig.java and Manifest.java of the app's own sources stay the only ones.
rm -f "$target/generated-sources/r/com/selmemex/hxqclient/Manifest.java"
