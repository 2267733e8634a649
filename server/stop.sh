#!/bin/bash
# Stops the Parse Server that start.sh started (the pid in run/parse.pid). PostgreSQL keeps running.
set -euo pipefail

PID_FILE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/run/parse.pid"
PID="$(cat "$PID_FILE" 2>/dev/null || true)"

if [ -z "$PID" ] || ! kill -0 "$PID" 2>/dev/null || ! grep -qa parse-server "/proc/$PID/cmdline"; then
  echo "stop.sh: no running Parse Server recorded in $PID_FILE"
  rm -f "$PID_FILE"
  exit 0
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
echo "stop.sh: stopped Parse Server (pid $PID)"
