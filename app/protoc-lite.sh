#!/usr/bin/env bash
# protoc (copied to target/protoc by the build) with its Java generator in lite mode, as
# protobuf-maven-plugin's protocExecutable: the plugin has no setting for "lite" itself.
protoc=$(cd "$(dirname "$0")" && pwd)/target/protoc/protoc.exe
chmod +x "$protoc"
exec "$protoc" --java_opt=lite "$@"
