#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path and makes R with aapt (run by Maven in generate-sources).
set -eu
cd "$(dirname "$0")/.."
top=$(pwd)
out=target/aar-unpacked
rm -rf "$out" && mkdir -p "$out" target/classes target/test-classes/com/android/tools target/generated-sources/r
res_args=() packages=()
for aar in target/aars/*.aar; do
  dir="$out/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The pager indicator is an apklib (sources and res): the two classes the app uses compile against
# support 28, the rest of it does not.
for lib in target/aars/*.apklib; do
  dir="$out/$(basename "$lib" .apklib)"
  unzip -q -o "$lib" -d "$dir"
  res_args+=(-S "$dir/res")
  packages+=(com.viewpagerindicator)
  mkdir -p target/generated-sources/apklib/com/viewpagerindicator
  cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java target/generated-sources/apklib/com/viewpagerindicator/
done
packages+=(fr.tm.fnac)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=fr.obrerex.fnactickets
PROPS
