#!/usr/bin/env bash
# The facades' examples: a game on WXinSDK (wxin) or UnionSDK (union) makes its calls in order
# against the stand-in server and prints each callback, e.g.  build/example.sh wxin
# Extra Maven options go in START_MVN_OPTS (e.g. -o, -Dexample.user=bob:secret, -Dstart.log=all).
cd "$(dirname "$0")/.."
case "$1" in
  wxin) test=WXinSDKExample ;;
  union) test=UnionSDKExample ;;
  *) echo "usage: build/example.sh wxin|union" >&2; exit 2 ;;
esac
exec mvn -B -q -Dstyle.color=never test -Dtest=$test -Dsurefire.failIfNoSpecifiedTests=false ${START_MVN_OPTS:-}
