#!/bin/bash
# Build step (generate-sources): unpacks each library AAR's classes into target/classes, links every
# AAR's resources with the app's own (src/main/res, src/main/assets) by Debian's aapt into R and an
# .ap_ that Robolectric loads, and builds the stand-in native library stubs/keys/keys.c.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); EP=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x "META-INF/*" 2>/dev/null || true
  [ -d $d/res ] && S+=(-S $d/res)
  EP+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  --extra-packages $(IFS=:; echo "${EP[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.lorrator.thestudyias
P
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libkeys.so stubs/keys/keys.c
