#!/bin/bash
# Stops what start.sh started: the Parse Server (pid in run/parse.pid) and the results-feed stand-in
# (run/feed.pid). PostgreSQL keeps running.
set -euo pipefail

RUN_DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/run"

# stop <pid file> <text its command line holds> <name>
stop() {
  local PID_FILE="$RUN_DIR/$1" PID
  PID="$(cat "$PID_FILE" 2>/dev/null || true)"
  if [ -z "$PID" ] || ! kill -0 "$PID" 2>/dev/null || ! grep -qa "$2" "/proc/$PID/cmdline"; then
    echo "stop.sh: no running $3 recorded in $PID_FILE"
    rm -f "$PID_FILE"
    return 0
  fi
  kill "$PID"
  for _ in $(seq 1 20); do
    kill -0 "$PID" 2>/dev/null || break
    sleep 0.5
  done
  if kill -0 "$PID" 2>/dev/null; then
    kill -9 "$PID"
  fi
  rm -f "$PID_FILE"
  echo "stop.sh: stopped $3 (pid $PID)"
}

stop feed.pid feed.js "results feed"
stop parse.pid parse-server "Parse Server"
