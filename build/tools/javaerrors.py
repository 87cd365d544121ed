#!/usr/bin/env python3
"""Developer tool: run from the project root.
Usage: python3 build/tools/javaerrors.py PREFIX [PREFIX...]
Puts every auto-excluded file back, then leaves out only the Kotlin files that fail (round by
round) until Kotlin passes, so javac runs over all Java files; prints the javac errors in files
under the prefixes (errors naming a left-out Kotlin class are expected noise: see the list of
left-out Kotlin files printed first). Restores build-excluded.txt afterwards."""
import re, subprocess, sys, shutil, os
pre = sys.argv[1:]
shutil.copy('build-excluded.txt', '/tmp/javaerrors.bak.%d' % os.getpid())
cur = open('build-excluded.txt').read().splitlines()
m = [i for i, l in enumerate(cur) if l.startswith('# Not compiling yet')]
top = cur[:m[0]] if m else cur
pat = re.compile(r'target/src-(main/src|test)/([^\s:]+\.(?:kt|java))')
kt = []
try:
    for it in range(15):
        open('build-excluded.txt', 'w').write('\n'.join(top) + '\n# Not compiling yet (tool)\n' + '\n'.join(kt) + '\n')
        p = subprocess.run(['mvn', '-B', '-q', '-o', 'test-compile'], capture_output=True, text=True)
        out = p.stdout + p.stderr
        bad = sorted(set(('' if mm.group(1) == 'main/src' else 'test/') + mm.group(2) for l in out.splitlines()
                         for mm in [pat.search(l)] if mm and mm.group(2).endswith('.kt')) - set(kt))
        if not bad:
            break
        kt += bad
        print('kotlin round %d: left out %d more .kt files' % (it, len(bad)), file=sys.stderr)
    print('Left-out Kotlin files (%d):' % len(kt)); print('\n'.join('  ' + k for k in kt))
    lines = []
    for l in out.splitlines():
        l = l.replace('file://', '')
        mm = pat.search(l)
        if mm and l.startswith('[ERROR]'):
            path = ('' if mm.group(1) == 'main/src' else 'test/') + mm.group(2)
            if not pre or any(path.startswith(p) for p in pre):
                lines.append(path + l[mm.end():])
    lines = list(dict.fromkeys(lines))
    open('/tmp/javaerrors.%d.out' % os.getpid(), 'w').write('\n'.join(lines) + '\n')
    print('%d javac error lines in your prefixes (all in /tmp/javaerrors.%d.out); first 300:' % (len(lines), os.getpid()))
    print('\n'.join(lines[:300]))
finally:
    shutil.copy('/tmp/javaerrors.bak.%d' % os.getpid(), 'build-excluded.txt')
