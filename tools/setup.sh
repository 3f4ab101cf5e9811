#!/usr/bin/env bash
# One-time machine setup (needs root): Debian's aapt (v1) and the framework-res.apk it links against.
# With --window also Xvfb, for the start command's live window (README).
set -euo pipefail
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
[ "${1:-}" = --window ] && ! command -v Xvfb >/dev/null && need+=(xvfb)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q "${need[@]}"
fi
