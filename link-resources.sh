#!/usr/bin/env bash
# Unpacks the AAR libraries Maven copied to target/aar (classes onto the class path, res and assets
# into the link) and links the app's resources with Debian's aapt2, making R for the app and for
# every library package. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/flat $t/merged-assets $t/generated-sources/r
mkdir -p $t/aar-x $t/flat $t/merged-assets $t/generated-sources/r $t/classes $t/test-classes
links=() packages=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $scope = test ] && continue
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/merged-assets/
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      flat=$t/flat/$(printf %03d ${#links[@]})-$(basename "$d").flata
      aapt2 compile --dir "$d/res" -o "$flat"
      links+=(-R "$flat")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/merged-assets/
aapt2 compile --dir src/main/res -o $t/flat/app.flata
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $t/flat/app.flata \
  -A $t/merged-assets --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
