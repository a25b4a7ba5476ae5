#!/usr/bin/env bash
# Unpacking step of the libs module: each AAR keeps its res/ and manifest in target/aars/<name>, and its
# classes.jar goes into target/classes, so that the module's jar holds the classes of them all.
set -euo pipefail
target=$(cd "$(dirname "$0")/.." && pwd)/libs/target
rm -rf "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || [ $? -eq 11 ] # 11: an AAR without res/
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
done
