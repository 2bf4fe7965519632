#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path (target/classes) and runs
# Debian's aapt over the app's resources and assets and every AAR's res/, giving the R sources
# (target/generated-sources/r) and the packaged resources Robolectric reads (target/app.ap_).
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
work=$target/aar-res
mkdir -p "$target/classes" "$target/generated-sources/r" "$work"

res_args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true)
    if [ -d "$dir/res" ]; then
      # aapt v1 reads ids declared as <item type="id" .../> only
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# the in-house question-search library (com.renrevex.androidlib) keeps its resources in src/main/res
packages+=(com.renrevex.androidlib)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"
