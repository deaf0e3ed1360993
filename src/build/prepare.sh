#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class paths, readies their
# resources for Debian's aapt v1, makes R and the resource package, and tells Robolectric where they are.
set -euo pipefail
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/test-aar-classes $T/merged-assets $T/generated-sources/r $T/generated-test-resources/com/android/tools

unpack() { # aar, folder, classes folder
  local d=$2/$(basename "$1" .aar)
  [[ -d $d ]] && return
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && unzip -q -o "$j" -x 'META-INF/*' -d "$3"
  done
  if [[ -d $d/res ]]; then # what aapt v1 rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  return 0
}
for a in $T/aars/*.aar; do unpack "$a" $X $T/classes; done
for a in $T/test-aars/*.aar; do
  [[ -f $T/aars/$(basename "$a") ]] || unpack "$a" $T/test-aar-x $T/test-aar-classes
done

res=() pkgs=()
for d in $X/*/; do
  [[ -d $d/res ]] && res+=(-S "$d/res")
  [[ -d $d/assets ]] && cp -r "$d"/assets/. $T/merged-assets/
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ -n $p ]] && pkgs+=("$p")
done
[[ -d src/main/assets ]] && cp -r src/main/assets/. $T/merged-assets/
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/merged-assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=$pkg
PROPS
