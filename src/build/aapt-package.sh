#!/usr/bin/env bash
# Compiles the app's res/ together with the res/ of every unpacked AAR using Debian's aapt (v1),
# writes R.java for the app package and for every library package that has resources,
# and writes the resource APK that Robolectric loads (binary resources mode).
#
# usage: aapt-package.sh AAR_FILES MANIFEST APP_RES_DIR AARS_DIR TEST_AARS_DIR R_JAVA_OUT_DIR RES_APK_OUT ASSETS_DIR
#   AAR_FILES/main and AAR_FILES/test hold the .aar files copied by maven-dependency-plugin
#   (repository layout); each is unzipped to AARS_DIR/<groupId>/<artifactId> (TEST_AARS_DIR for test).
set -euo pipefail
AAR_FILES=$1; MANIFEST=$2; APP_RES=$3; AARS=$4; TEST_AARS=$5; R_OUT=$6; APK_OUT=$7; ASSETS=$8
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# --- unzip the AARs (plexus-archiver, used by maven-dependency-plugin unpack, knows no 'aar') ---
unzip_to() { # file dir
  rm -rf "$2"; mkdir -p "$2"
  local abs; abs="$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"
  if command -v unzip >/dev/null; then unzip -qo "$abs" -d "$2"; else (cd "$2" && jar xf "$abs"); fi
}
unpack_all() { # from to
  [ -d "$1" ] || return 0
  local f rel ga
  while IFS= read -r f; do
    rel=${f#"$1"/}                       # g/r/o/u/p/artifactId/version/artifactId-version.aar
    ga=$(dirname "$(dirname "$rel")")    # g/r/o/u/p/artifactId
    local out="$2/$ga"
    if [ ! -f "$out/.stamp" ] || [ "$f" -nt "$out/.stamp" ]; then unzip_to "$f" "$out"; touch "$out/.stamp"; fi
  done < <(find "$1" -name '*.aar' | sort)
}
unpack_all "$AAR_FILES/main" "$AARS"
unpack_all "$AAR_FILES/test" "$TEST_AARS"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# One entry per unpacked AAR that has resources: "<R.txt line count> <dir>".
# A library's R.txt lists its own resources plus those of all its dependencies, so sorting by that
# count, largest first, puts every library before the libraries it depends on: with aapt -S the
# leftmost directory wins, so dependents override their dependencies (as the Android build does).
libs=()
extra=(us.zoom.videomeetings us.zoom.androidlib com.zhy.autolayout)
while IFS= read -r mf; do
  dir=$(dirname "$mf")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -1)
  nres=0
  [ -d "$dir/res" ] && nres=$(find "$dir/res" -type f | wc -l)
  # classes that read <pkg>.R need that R class even if the AAR itself ships no res/
  # (e.g. a library using its dependencies' resources); without unzip, any non-empty R.txt counts
  uses_r=0
  if [ -f "$dir/classes.jar" ] && command -v unzip >/dev/null; then
    if unzip -p "$dir/classes.jar" 2>/dev/null | LC_ALL=C grep -aq "${pkg//./\/}/R\\$"; then uses_r=1; fi
  elif [ -s "$dir/R.txt" ]; then
    uses_r=1
  fi
  if [ "$nres" -gt 0 ]; then
    n=$nres; [ -f "$dir/R.txt" ] && n=$(wc -l < "$dir/R.txt")
    libs+=("$n $dir")
  fi
  if [ "$nres" -gt 0 ] || [ "$uses_r" = 1 ]; then
    [ "$pkg" != "$app_pkg" ] && extra+=("$pkg")
  fi
done < <(find "$AARS" -name AndroidManifest.xml | sort)

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" -I "$FRAMEWORK" -J "$R_OUT" -F "$APK_OUT" -S "$APP_RES")
while read -r _ dir; do
  [ -n "$dir" ] && args+=(-S "$dir/res")
done < <(printf '%s\n' "${libs[@]}" | sort -k1,1nr -k2,2)
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")

mkdir -p "$R_OUT" "$(dirname "$APK_OUT")"
echo "$AAPT ${args[*]}"
"$AAPT" "${args[@]}"
