#!/bin/sh
# Maven puts no AAR on a class path: this unpacks the AARs that copy-dependencies gathered into
# target/aar-main and target/aar-test, adds their classes to target/classes (test-only ones to
# target/aar-test-classes, on the tests' class path), and links the app's resources with theirs
# through aapt into target/resources.ap_ and the R classes. $1 is the framework-res.apk to link
# against.
set -e
cd target
mkdir -p aars classes aar-test-classes generated-sources/r
res="" packages=""
for aar in aar-main/*.aar aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=classes
    if [ "${aar%%/*}" = aar-test ]; then
        [ -f "aar-main/$name.aar" ] && continue
        out=aar-test-classes
    fi
    rm -rf "aars/$name" && unzip -qo "$aar" -d "aars/$name"
    for jar in "aars/$name/classes.jar" "aars/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $out = classes ]; then
        [ -d "aars/$name/res" ] && res="$res -S aars/$name/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$name/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -I "$1" \
    -J generated-sources/r -F resources.ap_ --custom-package com.cyreDex.app --extra-packages "${packages#:}"
