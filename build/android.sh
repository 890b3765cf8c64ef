#!/bin/bash
# Android build step for Maven (no Android SDK here): unpacks the AARs that Maven copied to
# target/aar, jetifies the ones still on android.support, makes R.java and resources.ap_ with
# Debian's aapt, and puts the AAR classes into target/classes for every class path.
# $1: class path holding jetifier-processor.
set -e
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -q && $SUDO apt-get install -y -q aapt android-framework-res
fi
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=() PKGS=com.belbeza.dance
for f in $T/aar/*.aar; do
  n=$(basename $f .aar) d=$T/aar-x/$(basename $f .aar)
  case $n in bga-banner-*|refresh-*) java -cp "$1" build/Jetify.java $f $d.aar; f=$d.aar;; esac
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/MANIFEST.MF'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
  if [ -d $d/res ]; then
    # aapt v1 does not read aapt2's short form of an id.
    grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    RES+=(-S $d/res)
  fi
  if [ -s $d/R.txt ]; then PKGS=$PKGS:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES[@]}" \
  --custom-package com.belbeza.app --extra-packages $PKGS -J $T/generated-sources/r -F $T/resources.ap_
