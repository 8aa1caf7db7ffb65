#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/<scope>/
# into class files plus an aapt-built resource table and R.java files.
# Run by exec-maven-plugin in generate-sources, from ${project.basedir}.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "android-res: run 'apt-get install -y aapt android-framework-res unzip'" >&2; exit 1; }
T=target
X=$T/aar-x                                   # one unzipped folder per AAR
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res=() pkgs=()
unpack() {                                   # $1 = the .aar, $2 = where its classes go
  local d="$X/$(basename "$1" .aar)" j
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  if [ "$2" = "$T/classes" ]; then           # compile-scope AARs: resources + R package
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/compile/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do [ ! -f "$a" ] || unpack "$a" "$T/test-classes"; done
rm -rf "$T/aar"                              # copied afresh next build: no stale versions

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
echo "android-res: ${#pkgs[@]} AARs unpacked, ${#res[@]} -S args, R in $((${#pkgs[@]} + 1)) packages"
