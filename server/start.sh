#!/bin/bash
# Starts the app's backend here (as root; safe to re-run): apt-get installs postgresql and curl if missing,
# PostgreSQL is started without systemd and gets its role and database, `npm ci` installs parse-server,
# Parse Server runs in the background (pid run/parse.pid, log run/parse.log; a healthy one is reused), then
# seed.js loads seed.json, then the results-feed stand-in ../stubs/feed/feed.js starts (pid run/feed.pid, log
# run/feed.log). App id, client key and URL are read from src/main/res/values/parse.xml. Stop: stop.sh.
set -euo pipefail

SERVER_DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
ROOT_DIR="$(dirname "$SERVER_DIR")"
PARSE_XML="$ROOT_DIR/src/main/res/values/parse.xml"
RUN_DIR="$SERVER_DIR/run"

MASTER_KEY="lottery-delaware-master"   # local only: Parse accepts the master key from loopback only
DB_NAME="lottery"
DB_USER="lottery"
DB_PASS="lottery"

xml_string() {
  sed -n "s:.*<string name=\"$1\">\(.*\)</string>.*:\1:p" "$PARSE_XML" | head -n 1
}
APP_ID="$(xml_string parse_application_id)"
CLIENT_KEY="$(xml_string parse_client_key)"
SERVER_URL="$(xml_string parse_server_url)"
SERVER_URL="${SERVER_URL%/}"                                    # http://127.0.0.1:1337/parse
HOST_PORT="$(echo "$SERVER_URL" | sed -E 's#^https?://([^/]+).*#\1#')"
HOST="${HOST_PORT%%:*}"
PORT="${HOST_PORT##*:}"
MOUNT_PATH="/$(echo "$SERVER_URL" | sed -E 's#^https?://[^/]+/?##')"   # /parse
if [ -z "$APP_ID" ] || [ -z "$CLIENT_KEY" ] || [ -z "$PORT" ] || [ "$PORT" = "$HOST_PORT" ]; then
  echo "start.sh: cannot read the Parse settings from $PARSE_XML" >&2
  exit 1
fi
HEALTH_URL="$SERVER_URL/health"

log() { echo "start.sh: $*"; }

# 1. Machine packages
pg_installed() { ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 && command -v pg_ctlcluster >/dev/null; }
if ! pg_installed || ! command -v curl >/dev/null; then
  log "installing postgresql and curl"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update
  apt-get install -y --no-install-recommends postgresql curl
fi
if ! command -v node >/dev/null || ! command -v npm >/dev/null; then
  echo "start.sh: node and npm (node >= 20.19) are required" >&2
  exit 1
fi

# 2. PostgreSQL (newest installed major version, cluster "main")
PG_VERSION="$(ls -d /usr/lib/postgresql/*/bin/postgres | sed -E 's#/usr/lib/postgresql/([^/]+)/.*#\1#' | sort -V | tail -n 1)"
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" { found = 1 } END { exit !found }'; then
  log "creating PostgreSQL $PG_VERSION cluster main"
  pg_createcluster "$PG_VERSION" main
fi
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" && $4 ~ /online/ { found = 1 } END { exit !found }'; then
  log "starting PostgreSQL $PG_VERSION"
  pg_ctlcluster "$PG_VERSION" main start
fi
PG_PORT="$(pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" { print $3 }')"

psql_admin() { (cd /tmp && runuser -u postgres -- psql -p "$PG_PORT" -v ON_ERROR_STOP=1 -qtAc "$1"); }
if [ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" != "1" ]; then
  psql_admin "CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASS'"
else
  psql_admin "ALTER ROLE $DB_USER LOGIN PASSWORD '$DB_PASS'"
fi
if [ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" != "1" ]; then
  psql_admin "CREATE DATABASE $DB_NAME OWNER $DB_USER"
fi
DATABASE_URI="postgres://$DB_USER:$DB_PASS@127.0.0.1:$PG_PORT/$DB_NAME"

# 3. parse-server from the committed package-lock.json
if [ ! -f "$SERVER_DIR/node_modules/parse-server/package.json" ]; then
  log "npm ci"
  (cd "$SERVER_DIR" && npm ci --no-audit --no-fund)
fi

# start <name> <seconds> <health check> <text its command line holds> <command...>: reuses a service that
# answers or is still coming up, else starts the command in the background (pid in run/<name>.pid, output in
# run/<name>.log); then waits up to <seconds> for it to answer.
start() {
  local NAME="$1" WAIT="$2" CHECK="$3" MATCH="$4" PID
  shift 4
  if $CHECK; then
    log "$NAME already answering"
    return 0
  fi
  PID="$(cat "$RUN_DIR/$NAME.pid" 2>/dev/null || true)"
  if [ -n "$PID" ] && kill -0 "$PID" 2>/dev/null && grep -qa "$MATCH" "/proc/$PID/cmdline"; then
    log "$NAME (pid $PID) is running but not answering yet; waiting for it"
  else
    log "starting $NAME"
    # bash -c writes its own pid, then exec keeps that pid for the command; setsid detaches it from this shell.
    setsid bash -c 'echo $$ > "$0"; exec "$@"' "$RUN_DIR/$NAME.pid" "$@" </dev/null >>"$RUN_DIR/$NAME.log" 2>&1 &
  fi
  for _ in $(seq 1 $((WAIT * 2))); do
    if $CHECK; then
      log "$NAME answering (pid $(cat "$RUN_DIR/$NAME.pid"))"
      return 0
    fi
    PID="$(cat "$RUN_DIR/$NAME.pid" 2>/dev/null || true)"
    if [ -n "$PID" ] && ! kill -0 "$PID" 2>/dev/null; then
      echo "start.sh: $NAME exited; last lines of $RUN_DIR/$NAME.log:" >&2
      tail -n 30 "$RUN_DIR/$NAME.log" >&2
      exit 1
    fi
    sleep 0.5
  done
  echo "start.sh: $NAME not answering after $WAIT s; see $RUN_DIR/$NAME.log" >&2
  exit 1
}

# 4. Parse Server
healthy() { curl -fsS -m 5 "$HEALTH_URL" 2>/dev/null | grep -q '"ok"'; }
mkdir -p "$RUN_DIR"
cd "$RUN_DIR"   # parse-server's file logger also uses ./logs before it reads --logsFolder; files go to ./files
start parse 60 healthy parse-server env PARSE_SERVER_LOGS_FOLDER="$RUN_DIR/logs" \
  node "$SERVER_DIR/node_modules/parse-server/bin/parse-server" \
    --appId "$APP_ID" \
    --clientKey "$CLIENT_KEY" \
    --masterKey "$MASTER_KEY" \
    --databaseURI "$DATABASE_URI" \
    --serverURL "$SERVER_URL" \
    --mountPath "$MOUNT_PATH" \
    --host "$HOST" \
    --port "$PORT" \
    --logsFolder "$RUN_DIR/logs" \
    --filesAdapter @parse/fs-files-adapter

# 5. Seed data
PARSE_SERVER_URL="$SERVER_URL" PARSE_APP_ID="$APP_ID" PARSE_MASTER_KEY="$MASTER_KEY" \
  node "$SERVER_DIR/seed.js"

# 6. Results feed stand-in (stubs/feed/feed.js) at the host:port of seed.json's FREQ_BASE
FEED_HOST_PORT="$(sed -n 's#.*"FREQ_BASE": *"https\?://\([^/"]*\).*#\1#p' "$SERVER_DIR/seed.json" | head -n 1)"
feed_healthy() { curl -fsS -m 5 "http://$FEED_HOST_PORT/health" 2>/dev/null | grep -q ok; }
start feed 15 feed_healthy feed.js env FEED_HOST="${FEED_HOST_PORT%%:*}" FEED_PORT="${FEED_HOST_PORT##*:}" \
  PARSE_SERVER_URL="$SERVER_URL" PARSE_APP_ID="$APP_ID" PARSE_CLIENT_KEY="$CLIENT_KEY" \
  node "$ROOT_DIR/stubs/feed/feed.js"
log "done: $SERVER_URL (app id $APP_ID)"
