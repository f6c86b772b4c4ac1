#!/usr/bin/env bash
# Unpacks the AARs into the class folders, makes R and the resource package with aapt, and
# writes the files the tests need (Robolectric test config, the TLS key of the test servers).
# $1: the framework-res.apk to link against.
set -e
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(); pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for f in $t/aars/$kind/*.aar; do
    [ -f $f ] || continue
    d=$t/aar/$(basename $f .aar); unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*' || [ $? = 11 ]; fi; done
    [ $kind = main ] && [ -d $d/res ] || continue
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    case $d in *support-compat*) continue;; esac
    find $d/res -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S $d/res)
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res ${res[@]} -A src/main/assets -I "$1" -J $t/generated-sources/r --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $t/resources.ap_
[ -f $t/tls.p12 ] || keytool -genkeypair -keystore $t/tls.p12 -storetype PKCS12 -storepass changeit -alias web -keyalg RSA -validity 3650 -dname CN=www.youtube.com -ext SAN=dns:www.youtube.com,dns:lwlies.com
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obtevex.gratis.tfilmss\n' $PWD/src/main/AndroidManifest.xml $PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
