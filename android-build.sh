#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unpacks every aar that target/aar-files holds, puts its
# classes on the classpath, makes R and the resource apk with Debian's aapt, and writes Robolectric's test config.
# $1: the framework-res.apk that aapt links against.
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar); d=$T/aars/$n; out=$T/classes
    case $n in monitor|espresso-idling-resource) out=$T/test-classes;; esac
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
done
# androidx core's attributes clash with support-compat's: of its resources only its ids are taken (ViewCompat reads them)
mkdir -p $T/core-ids/values
{ echo '<resources>'; grep 'type="id"' $T/aars/core/res/values/values.xml; echo '</resources>'; } > $T/core-ids/values/ids.xml
S=(-S $T/core-ids)
for r in $T/aars/*/res; do
    [ "$r" != $T/aars/core/res ] && [ -n "$(ls -A "$r" 2>/dev/null)" ] && S+=(-S "$r")
done
aapt package -f -m --auto-add-overlay --custom-package com.renralio.lottery.canada \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.design:android.support.compat:com.jjoe64.graphview:org.apmem.tools.layouts:com.google.android.flexbox:androidx.core \
    -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I "$1" \
    -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.renralio.lottery.canada\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
