#!/usr/bin/env bash
# Takes each AAR apart (its classes.jar into the class output folder, where the compilers and the tests find
# it; its res/ kept per library), then compiles the app's res/ and every AAR's res/ in one aapt run: R.java
# for the app and for each library package, and the resource APK that Robolectric reads.
# usage: aapt.sh MAIN_DIR AAR_FILES AAR_DIR CLASSES_DIR R_OUT APK_OUT FRAMEWORK_APK
set -euo pipefail
main=$1 files=$2 aars=$3 classes=$4 rout=$5 apk=$6 framework=$7
mkdir -p "$aars" "$classes" "$rout"
for f in "$files"/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    # aapt v1 reads ids declared as <item type="id">, not the newer <id> tag
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar" && rm -rf META-INF/*.kotlin_module.tmp)
  fi
done
args=(-S "$main/res") pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" -J "$rout" --extra-packages "$extra" -F "$apk"
