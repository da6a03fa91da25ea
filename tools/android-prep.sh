#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun exec). Replaces what AGP would do:
#  1. explode each AAR (target/aar-files/{main,test}/*.aar -> target/aars/{main,test}/<name>/)
#  2. put its classes.jar (+ libs/*.jar) on the classpath: main AARs -> target/classes,
#     test-only AARs -> target/test-classes (both dirs are on the Maven/Kotlin classpaths)
#  3. aapt (Debian, v1): compile src/main/res + every AAR's res against framework-res.apk;
#     R.java for app.probooster360.android and, via --extra-packages, for every AAR package (same ids);
#     the resource APK Robolectric loads; com/android/tools/test_config.properties.
# usage: android-prep.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
BASE=$1; T=$2; FW=$3
GEN=$T/generated-sources/r; OUT=$T/android; CFG=$T/test-classes/com/android/tools
mkdir -p "$T/classes" "$T/test-classes" "$OUT" "$CFG"
stamp=$T/aars/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar-files" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$T/aars"
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    for aar in "$T"/aar-files/$scope/*.aar; do
      [ -f "$aar" ] || continue
      d=$T/aars/$scope/$(basename "$aar" .aar); mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      # aapt1 does not know aapt2's <id name="x"/> shorthand
      # and Debian's framework-res.apk is API 29: drop references to android:lStar (API 31, androidx.core)
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # keep META-INF: kotlinc needs META-INF/*.kotlin_module to see top-level functions
        [ -f "$j" ] && { unzip -qq -o "$j" -d "$dest" || [ $? -eq 11 ]; }
      done
    done
  done
  touch "$stamp"
fi
resargs=(); pkgs=()
for d in "$T"/aars/main/* "$T"/aars/test/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class is only needed for packages that have resources (non-empty R.txt)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'app.probooster360.android' | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resargs[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$extra" -F "$OUT/resources.ap_"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=app.probooster360.android
PROPS
echo "android-prep: $(ls "$T"/aars/main | wc -l) main + $(ls "$T"/aars/test 2>/dev/null | wc -l) test AARs; R for app.probooster360.android + $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
