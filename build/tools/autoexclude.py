#!/usr/bin/env python3
"""Developer tool: run from the project root.
Starts from the base exclusions (the R$ hand files + lines given in --keep file), compiles,
excludes every src file that has a compile error, repeats until the build compiles.
Writes the result to build-excluded.txt (a file list) and prints a summary.
Usage: python3 build/tools/autoexclude.py [--base FILE] [--max N]
  --base FILE: the starting exclusion file (default: build-excluded.base.txt if present,
               else the R$ lines of build-excluded.txt)
"""
import re, subprocess, sys, os
args = sys.argv[1:]
base_file = None; maxit = 40
if '--base' in args: base_file = args[args.index('--base') + 1]
if '--max' in args: maxit = int(args[args.index('--max') + 1])
cur = open('build-excluded.txt').read().splitlines()
if base_file:
    base = open(base_file).read().splitlines()
else:
    marker = [i for i, l in enumerate(cur) if l.startswith('# Not compiling yet')]
    base = cur[:marker[0]] if marker else cur
    while base and not base[-1].strip(): base.pop()
excl = []
pat = re.compile(r'target/src-(main/src|test)/([^\s:]+\.(?:kt|java))')
def write():
    with open('build-excluded.txt', 'w') as f:
        f.write('\n'.join(base) + '\n\n# Not compiling yet (each file with an error, and what needs it).\n' + '\n'.join(sorted(excl)) + '\n')
for it in range(maxit):
    write()
    p = subprocess.run(['mvn', '-B', '-q', '-o', 'test-compile'], capture_output=True, text=True)
    out = p.stdout + p.stderr
    if p.returncode == 0:
        print(f'compiles after {it} rounds; {len(excl)} files excluded'); break
    bad = set(('' if m.group(1) == 'main/src' else 'test/') + m.group(2) for line in out.splitlines() if 'ERROR' in line or line.startswith('e:') for m in [pat.search(line)] if m)
    bad -= set(excl)
    if not bad:
        print('build fails without file errors (build-excluded.txt left as it was):'); print(out[-3000:])
        open('build-excluded.txt', 'w').write('\n'.join(cur) + '\n'); sys.exit(1)
    print(f'round {it}: +{len(bad)} files', file=sys.stderr)
    excl += sorted(bad)
else:
    print('gave up after max rounds')
