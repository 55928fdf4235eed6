#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR dependency on the class path,
# compiles the app's and the AARs' resources with aapt into the R classes and a resource package
# for Robolectric, and makes the feed stand-in's certificate and the tests' hosts file.
set -e
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d" && rm "$aar"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=com.live.cricline
END
if [ ! -f $t/feed.p12 ]; then
    keytool -genkeypair -alias feed -keyalg RSA -dname CN=live-scores.example -validity 3650 \
        -ext SAN=dns:live-scores.example -storetype PKCS12 -keystore $t/feed.p12 -storepass changeit
fi
echo "127.0.0.1 live-scores.example localhost $(uname -n)" > $t/hosts
