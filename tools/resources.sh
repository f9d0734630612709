#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the served AARs onto the class path and runs
# Debian's aapt over src/main/res and every AAR's res, writing the R classes and the resource package
# that Robolectric loads. Arguments: the build directory and framework-res.apk.
set -euo pipefail
target=$1 framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
rm -rf "$target/aar-x" && mkdir -p "$target/aar-x"

unpack() { # aar, where its classes go
  local dir="$target/aar-x/$(basename "$1" .aar)"
  mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' >/dev/null
  done
  return 0
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
# androidx.core 1.9 (ContextCompat.RECEIVER_NOT_EXPORTED) names android:lStar, which Debian's framework-res
# (Android 10) lacks: its styleable drops it here, and R points that index at the library's own lStar below.
sed -i '/<attr name="android:lStar"\/>/d' "$target"/aar-x/*/res/values/values.xml
for aar in "$target"/aar-test/*.aar; do
  [ -f "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

res=() packages=(vn.galvevik.sytario.driver com.ps.mpos.lib.core vn.alrotro.mposqr mobi.sytario.call com.facebook)
for dir in "$target"/aar/*.aar; do
  dir="$target/aar-x/$(basename "$dir" .aar)"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

find "$target/generated-sources/r" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem_\)lStar\( *= *[0-9]*;\)/&\n\1android_lStar\2/' {} +
# The R classes are compiled here, so both compilers see them as classes (kotlinc mis-resolves library
# packages that a source root also holds).
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -source 8 -target 8 -d "$target/classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning' || true
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=vn.galvevik.activity
PROPS
