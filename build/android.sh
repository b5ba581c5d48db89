#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the Android resources with aapt2 and writes the R classes
# and Robolectric's test_config.properties. Run by Maven (antrun) in generate-sources.
set -euo pipefail
JETIFIER_CP="$1"
T=target
STAMP=$T/android.stamp
newer() { [ ! -f "$1" ] || [ -n "$(find "${@:2}" -newer "$1" 2>/dev/null | head -1)" ]; }
if ! newer $STAMP pom.xml build src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars; then
  echo "android resources up to date"; exit 0
fi
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/flat $T/classes $T/test-classes
if newer $T/aar.stamp pom.xml build/android.sh $T/aars; then
rm -rf $T/aar $T/flat/*; mkdir -p $T/aar
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); d=$T/aar/$name
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [[ $name == refresh-layout-kernel* ]] && [ -f "$d/classes.jar" ]; then
      java -cp "$JETIFIER_CP" build/Jetify.java "$d/classes.jar" "$d/classes-jetified.jar"
      mv "$d/classes-jetified.jar" "$d/classes.jar"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d "$out"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o $T/flat/$name.flata
    fi
  done
done
touch $T/aar.stamp
fi
FLATS=(); for f in $T/flat/*.flata; do [ "$f" = $T/flat/app.flata ] || FLATS+=(-R "$f"); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 compile --dir src/main/res -o $T/flat/app.flata
aapt2 link -o $T/res.apk --manifest src/main/AndroidManifest.xml -I $FW -A src/main/assets \
  --auto-add-overlay "${FLATS[@]}" -R $T/flat/app.flata --java $T/generated-sources/r
R=$T/generated-sources/r/com/bp/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$R"
types=$(grep -o 'public static class [a-z_]*' "$R" | awk '{print $4}')
pkgs=""
for txt in $T/aar/*/R.txt; do
  [ -s "$txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$txt")/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != com.bp ] && pkgs="$pkgs $p"
done
for p in $(echo $pkgs | tr ' ' '\n' | sort -u); do
  dir=$T/generated-sources/r/${p//.//}; mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends com.bp.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bp
P
touch "$STAMP"
