#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where the compiler and the
# tests find them, and runs Debian's aapt: R for the app and every library package, and the resource apk.
# Usage: android-prepare.sh <target dir> <extra packages>
set -e
target=$1
extra=$2
aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for a in "$aars"/*.aar; do
  name=$(basename "$a" .aar)
  dir=$aars/$name
  [ "$dir/classes.jar" -nt "$a" ] || { rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$a" -d "$dir"; }
  # androidx.test:monitor is needed by Robolectric alone
  case $name in monitor) out=$target/test-classes ;; *) out=$target/classes ;; esac
  unzip -qo "$dir/classes.jar" -d "$out"
done
res=""
for dir in "$aars"/*/res; do
  [ -n "$(ls -A "$dir")" ] && res="$res -S $dir"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets $res -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
