#!/usr/bin/env bash
# Generate-sources step: puts every AAR's classes on the class path and makes R and the resource
# package with Debian's aapt, linked against the API 29 framework (the AARs' attributes need no newer).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  case "$a" in
    */refresh-*) java -cp $T/tools/asm-9.7.jar:$T/tools/asm-commons-9.7.jar build/Jetify.java "$d/classes.jar" $T/classes ;;
    *) [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $T/classes ;;
  esac
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $T/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/libs/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/app.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talrivan.lingximusic
PROPS
[ -f $T/cp.txt ] && ! grep -q "$PWD/$T/classes" $T/cp.txt && echo -n ":$PWD/$T/classes" >> $T/cp.txt || true
