#!/usr/bin/env bash
# Developer tool: run from the project root.
# Usage: build/tools/myerrors.sh [--all] PREFIX [PREFIX...]
#   PREFIX: a path relative to src/main/java (file or folder prefix), or test/<path> for tests.
# Without --all: puts every file under the prefixes back into the build (drops their lines from
#   build-excluded.txt's auto section), compiles main + tests, prints the errors.
# With --all: puts EVERY auto-excluded file back (the whole tree minus the top section), compiles,
#   and prints only the errors in files under the prefixes (plus the total count).
# build-excluded.txt is restored afterwards. Kotlin compiles first: javac errors only show once no
# included Kotlin file fails.
set -u
all=0; if [ "${1:-}" = "--all" ]; then all=1; shift; fi
cp build-excluded.txt /tmp/be.$$
python3 - "$all" "$@" <<'PY'
import sys
all_ = sys.argv[1] == '1'; pre = sys.argv[2:]
lines = open('build-excluded.txt').read().splitlines()
out = []; auto = False
for l in lines:
    if l.startswith('# Not compiling yet'): auto = True
    s = l.strip()
    if auto and s and not s.startswith('#'):
        if all_ or any(s == p or s.startswith(p.rstrip('/') + '/') or s.startswith(p) for p in pre):
            continue
    out.append(l)
open('build-excluded.txt', 'w').write('\n'.join(out) + '\n')
PY
mvn -B -q -o test-compile > /tmp/errs.$$ 2>&1
rc=$?
cp /tmp/be.$$ build-excluded.txt
sed -e 's|file://||' -e "s|$(pwd)/target/src-main/src/||" -e "s|$(pwd)/target/src-test/|test/|" /tmp/errs.$$ | grep -E '^\[ERROR\] ' | grep -vE 'To see the full|Re-run Maven|For more information|Help 1|^\[ERROR\] *$|Failed to execute' | awk '!seen[$0]++' > /tmp/errs2.$$
total=$(wc -l < /tmp/errs2.$$)
if [ $# -gt 0 ]; then
  pat=$(printf '%s\n' "$@" | sed 's|[.[\*^$]|\\&|g' | sed 's|^|^\\[ERROR\\] |' | paste -sd'|')
  grep -E "$pat" /tmp/errs2.$$ > /tmp/errs3.$$ || true
else
  cp /tmp/errs2.$$ /tmp/errs3.$$
fi
n=$(wc -l < /tmp/errs3.$$)
echo "exit=$rc; $total error lines in all; $n in your prefixes (first 300 below; all: /tmp/errs2.$$, yours: /tmp/errs3.$$)"
head -300 /tmp/errs3.$$
