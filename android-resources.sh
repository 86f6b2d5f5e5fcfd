#!/usr/bin/env bash
# Android resources for the Maven build, run in generate-sources from the project folder with
# framework-res.apk as its argument: unpacks the AARs that dependency:copy-dependencies put in
# target/aars, runs aapt for R and the resource package, and writes the test_config.properties
# through which Robolectric finds them.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" && mkdir -p "$t/aar"
res=()
packages=()
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  # The app's AARs give classes, res and an R package; the test ones Robolectric brings, classes.
  if [ -e "$t/aars/main/$name.aar" ]; then
    classes=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  else
    classes=$t/test-classes
  fi
  mkdir -p "$classes"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renmeren.rosefmtuner
PROPS
