#!/usr/bin/env bash
# Merge AAR contents for a Maven build without AGP:
#  - unzips every AAR copied by maven-dependency-plugin (target/aar/main = compile scope, target/aar/all = + test scope)
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes ; test-only AARs -> target/test-classes
#  - runs aapt: app res + every AAR res (overlays), R.java for app + every AAR package, binary resource apk
set -euo pipefail
BASEDIR="$1"; FRAMEWORK_RES="${2:-/usr/share/android-framework-res/framework-res.apk}"
T="$BASEDIR/target"; X="$T/aar-exploded"; GEN="$T/generated-sources/aapt"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
# AAR classes are unpacked into target/classes (on javac's and surefire's class path); start clean so
# classes of AAR versions no longer in the build don't linger (runs before compile/process-resources)
rm -rf "$X" "$GEN" "$T/classes" "$T/test-classes"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"
declare -A MAIN=()
for f in "$T"/aar/main/*.aar; do [ -e "$f" ] && MAIN["$(basename "$f")"]=1; done
RES_ARGS=(); PKGS=()
for f in "$T"/aar/all/*.aar; do
  [ -e "$f" ] || continue
  n="$(basename "$f" .aar)"; d="$X/$n"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -n "${MAIN[$n.aar]:-}" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" 
  done
  if [ -n "${MAIN[$n.aar]:-}" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt 1 (Debian's aapt 10) predates two things aapt2-built AARs contain:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>   -> <attr name="android:x"/>  (redefining a framework attr's format)
find "$X" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
  s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
  s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g;
  s#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;'
#  resource folders for API 30+ reference framework resources that API 29's framework-res lacks
if [ "${AAPT_STRIP_V30_PLUS:-1}" = 1 ]; then
  find "$X" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -print -exec rm -rf {} + >&2
fi
#  forward references "@id/x" in layouts (aapt2 allows them) -> "@+id/x"
find "$X" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
EXTRA="$(IFS=:; echo "${PKGS[*]}")"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
