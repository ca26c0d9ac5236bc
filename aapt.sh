#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes on the class folders and
# makes R and the resource package (target/resources.ap_) with Debian's aapt. Called by pom.xml.
set -e
cd "$(dirname "$0")/target"
mkdir -p aars
for f in aar-files/*.aar test-aar-files/*.aar; do
  d=aars/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qq -o "$f" -d "$d"
done
for f in aar-files/*.aar; do
  d=aars/$(basename "$f" .aar)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d classes || [ $? = 11 ]; fi   # 11: only META-INF inside
  done
done
for f in test-aar-files/*.aar; do unzip -qq -o "aars/$(basename "$f" .aar)/classes.jar" -x 'META-INF/*' -d test-classes; done
res=(); pk=()
for f in aar-files/*.aar; do
  d=aars/$(basename "$f" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
