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
# Debian's aapt (v1) has no navigation resource type: the graphs compile as xml resources, and each generated R
# that has them gets a navigation class naming the same ids
appres=$target/app-res
rm -rf "$appres"
cp -r "$root/src/main/res" "$appres"
graphs=()
if [ -d "$appres/navigation" ]; then
  mkdir -p "$appres/xml"
  for graph in "$appres"/navigation/*.xml; do
    graphs+=("$(basename "$graph" .xml)")
    mv "$graph" "$appres/xml/"
  done
  rmdir "$appres/navigation"
fi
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
  -M "$root/src/main/AndroidManifest.xml" -S "$appres" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

# the committed R classes stay: drop what aapt wrote for their packages
for committed in "$root"/src/main/java/com/lorverel/*/R.java; do
  rm -f "$gen/${committed#"$root"/src/main/java/}"
done

for generated in $(grep -rl "public static final int ${graphs[0]:-no_graph}=" "$gen"); do
  lines=""
  for graph in "${graphs[@]}"; do
    lines+=$(awk -v name="public static final int $graph=" '/class xml \{/ { inxml = 1 } inxml && index($0, name) { print; exit }' "$generated")$'\n'
  done
  printf '%s\n' "/public static final class xml {/i\\" "    public static final class navigation {\\" \
    "$(printf '%s' "$lines" | sed 's/$/\\/')" "    }" > "$target/navigation.sed"
  sed -i -f "$target/navigation.sed" "$generated"
done

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorverel.zhijiaoyunban
PROPS
