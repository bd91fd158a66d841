#!/bin/bash
# Starts the app under Robolectric: tools/start.sh PHONE_FOLDER [SDCARD_FOLDER] [SCREENSHOT.png]
# The user's actions, one a line, come on standard input (see README); none when it is a terminal.
# NO_ACCESS=1 starts without all-files access granted; CONSENT=2 makes consent required.
set -e
cd "$(dirname "$0")/.."
phone="$(realpath "${1:?usage: tools/start.sh PHONE_FOLDER [SDCARD_FOLDER] [SCREENSHOT.png] [< ACTIONS]}")"
mkdir -p target
args=(-Dphone="$phone" -Dscreenshot="$(realpath -m "${3:-target/screenshot.png}")")
if [ -n "$NO_ACCESS" ]; then args+=(-Daccess=none); fi
if [ -n "$CONSENT" ]; then args+=(-Dconsent="$CONSENT"); fi
if [ -n "$2" ]; then args+=(-Dsdcard="$(realpath "$2")"); else args+=(-Dsdcard=); fi
if [ ! -t 0 ]; then cat > target/actions.txt; args+=(-Dscript="$PWD/target/actions.txt"); fi
mvn -q -B ${MVN_OPTS:-} test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" 2>&1 \
    | sed 's/\x1b\[[0-9;]*m//g' | grep -v -e '^\[' -e '^Invalid ID' || true
