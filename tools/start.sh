#!/bin/bash
# Starts the app under Robolectric: tools/start.sh PHONE_FOLDER [SDCARD_FOLDER] [SCREENSHOT.png]
set -e
cd "$(dirname "$0")/.."
phone="$(realpath "${1:?usage: tools/start.sh PHONE_FOLDER [SDCARD_FOLDER] [SCREENSHOT.png]}")"
args=(-Dphone="$phone" -Dscreenshot="$(realpath -m "${3:-target/screenshot.png}")")
if [ -n "$2" ]; then args+=(-Dsdcard="$(realpath "$2")"); fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" 2>&1 | grep -v '^\[' || true
