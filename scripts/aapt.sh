#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), then makes R
# and target/resources.ap_ (with the assets) with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
extra="com.common.zxing:com.amap.api.navi:com.hyphenate.easeui:top.zibin.luban"
res_args=()
for aar in $T/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
        done
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case $pkg in
        # AndroidX is here only for utilcode's classes; its attributes clash with the support library's, so it
        # gives no resources. utilcode's one style needs AppCompat's theme: it gives only its layout and drawable.
        androidx.*) continue ;;
        com.blankj.utilcode*) rm -rf "$dir"/res/values*; res_args+=(-S "$dir/res") ;;
        *) [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res") ;;
    esac
    [ -n "$pkg" ] && extra="$extra:$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J $T/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets -I $FRAMEWORK -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eltalin.kujiangshop
PROPS
