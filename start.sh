#!/usr/bin/env bash
# Starts the stand-in server from stubs/ and the MIDlet in MicroEmulator's window (under Xvfb
# where there is no display).
#   ./start.sh          keeps the record store of the last run
#   ./start.sh fresh    starts as a fresh install, with an empty record store
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8099}
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
CP=target/classes:$(cat target/classpath.txt)
if [ "$1" = fresh ]; then
    rm -rf "$HOME/.microemulator/suite-null"
fi
java -cp "$CP" stub.AdmissionServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
RUN=""
if [ -z "$DISPLAY" ]; then
    RUN="xvfb-run -a"
fi
$RUN java -Dfile.encoding=UTF-8 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$CP" \
    org.microemu.app.Main --appclassloader system control.TuyenSinhController
