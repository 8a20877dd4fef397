#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied into <build>/aars, puts their classes on the class path
# (<build>/classes, test AARs into <build>/test-classes), and links the app's and the
# libraries' resources with aapt into R classes and <build>/resources.ap_ for Robolectric.
set -euo pipefail
build=$1
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$build/aar-unpacked
mkdir -p "$unpacked" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"

unpack() { # $1 aar, $2 class output
  local name dir
  name=$(basename "$1" .aar)
  dir=$unpacked/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2" || [ $? -eq 1 ] # 1: empty jar, a warning
  done
  if [ -d "$dir/res/values" ]; then # forms that only aapt2 reads
    sed -i -E 's#<id name=#<item type="id" name=#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$dir"/res/values/*.xml
  fi
  touch "$dir/.done"
}

res_args=() packages=()
for aar in "$build"/aars/main/*.aar; do
  unpack "$aar" "$build/classes"
  dir=$unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$build"/aars/test/*.aar; do
  [ -f "$build/aars/main/$(basename "$aar")" ] || unpack "$aar" "$build/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$build/generated-sources/r" -F "$build/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$build/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath -m src/main/assets)
android_custom_package=net.branobex.blurphoto
PROPS
