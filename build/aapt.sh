#!/usr/bin/env bash
# Resource step of the app module (run by Maven in generate-sources): compiles src/main/res with the libraries'
# res/ into the resources apk that Robolectric loads, generates R for each library package and for the own
# packages that have no committed R.java, and writes Robolectric's test_config.properties.
# Needs Debian's aapt and android-framework-res (the README says how to install them).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/app/target
aars=$root/libs/target/aars
work=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/generated-test-resources/com/android/tools"

packages=com.lorverel.main:com.lorverel.login:com.lorverel.camera:com.lorverel.push:com.lorverel.amap
resdirs=()
[ -d "$root/src/main/assets" ] && resdirs+=(-A "$root/src/main/assets")
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case ":$packages:" in *":$package:"*) ;; *) packages=$packages:$package ;; esac
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$work/$name"
  # aapt v1 reads what aapt2 wrote only after these rewrites
  find "$work/$name" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
  find "$work/$name" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  resdirs+=(-S "$work/$name")
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

# the committed R classes stay: drop what aapt wrote for their packages
for committed in "$root"/src/main/java/com/lorverel/*/R.java; do
  rm -f "$gen/${committed#"$root"/src/main/java/}"
done

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorverel.zhijiaoyunban
PROPS
