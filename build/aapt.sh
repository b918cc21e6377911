#!/usr/bin/env bash
# Android part of the build (pom.xml runs it in generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class paths (the output folders), and compiles the app's res/ with
# every AAR's res/ by Debian's aapt: R.java for com.peldelia.iotplugin, com.raltara.diplibrary and each AAR's
# package, the resource package Robolectric loads, and test_config.properties that points Robolectric at it.
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars
gen=$target/generated-sources/r
unpack() { # folder of .aar files, class output folder
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    [ -f "$dir/.unpacked" ] && continue
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # META-INF keeps the .kotlin_module files that Kotlin needs to find top-level functions
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$2" >/dev/null
    done
    # What Debian's aapt (Android 10) can't read in newer AAR resources.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    # ids that layouts name as @id/ before any file declares them
    ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res/layout" 2>/dev/null | sort -u | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#' || true)
    [ -z "$ids" ] || printf '<resources>\n%s\n</resources>\n' "$ids" > "$dir/res/values/forward_ids.xml"
  done
}
mkdir -p "$target/classes" "$target/test-classes/com/android/tools"
unpack "$aars/main" "$target/classes"
unpack "$aars/test" "$target/test-classes"
args=(); pkgs=(com.raltara.diplibrary)
for dir in "$aars"/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
done
rm -rf "$gen"; mkdir -p "$gen"
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 23 --target-sdk-version 34 \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.peldelia.iotplugin
PROPS
