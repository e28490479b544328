#!/usr/bin/env bash
# The start: runs the demo app under Robolectric against the stand-in server and carries out the
# user's steps, one per argument, e.g.  build/start.sh "click btn_login" "login alice pass123"
# Extra Maven options go in START_MVN_OPTS (e.g. -o, -Dstart.log=all, -Dstandin.vip=alice).
cd "$(dirname "$0")/.."
steps=$(printf '%s;' "$@")
exec mvn -B -q -Dstyle.color=never test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.steps="${steps%;}" ${START_MVN_OPTS:-}
