#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes), then links the app's
# resources with theirs: R.java for every package, and target/app.ap_ with test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
args=(); pkgs=()
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out/classes -x 'META-INF/*' || [ $? -le 11 ]
  done
  # the old support libraries' resources clash with AndroidX's: only their classes are used
  case "$a" in *com.android.support.*) continue;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):cn.ixdania.admobgensdk:com.cyrifen.aliyun:com.cyrifen.common:com.cyrifen.rongcloud:com.prisatra.sdk.gamesdk" -F $out/app.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/app.ap_
android_custom_package=com.cyrifen.show
P
