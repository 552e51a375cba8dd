#!/usr/bin/env bash
# The start: runs the replacement server (stubs/server) on 127.0.0.1 from its data file and opens
# the app under Robolectric against it. Each argument is one user action (see Launch.java), e.g.
#   ./start.sh add:Savings:1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa refresh swipe:0:yes
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8711}
java stubs/server/ReplacementServer.java "$port" "${DATA:-stubs/server/data.txt}" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.1; done
url=http://127.0.0.1:$port
mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dactions="$(IFS=';'; echo "$*")" \
    -Dbitcoinaddress.server_url="$url" -Dbitcoinaddress.conversion_server_url="$url"
