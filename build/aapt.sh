#!/usr/bin/env bash
# Makes R.java and the binary resource table (resources.ap_) from the manifest, res/ and assets/,
# and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
out="$1"; target="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out" "$target/test-classes/com/android/tools"
# build/extra-packages: the plug-in apps' packages (one a line) that get an R of their own
extra=()
if [ -f "$base/build/extra-packages" ]; then extra=(--extra-packages "$(grep . "$base/build/extra-packages" | paste -sd:)"); fi
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "$target/resources.ap_" "${extra[@]}"
# The code names the manifest's permissions through its own com.tencent.mobileqq.Manifest$permission;
# aapt's Manifest classes would clash with it.
find "$out" -name Manifest.java -delete
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.tencent.mobileqq
PROPS
