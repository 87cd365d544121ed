#!/usr/bin/env python3
"""Resolves the flat closure of the Android libraries (AAR/JAR) for pom.xml: python3 build/deps/resolve.py build/deps/roots.txt build/deps/skip.txt /tmp/closure.json, then python3 build/deps/genpom.py."""
import os, re, subprocess, sys, json, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def path(g, a, v, ext):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

def fetch(g, a, v, ext='pom'):
    p = path(g, a, v, ext)
    if os.path.exists(p): return True
    r = subprocess.run(['mvn', '-B', '-q', '-o' if False else '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:{ext}', '-Dtransitive=false'], capture_output=True)
    return os.path.exists(p)

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            rank = {'alpha':0,'beta':0,'rc':0}.get(re.sub(r'\d','',p).lower(), 1)
            out.append((rank, 0, p))
    return out + [(1.5, 0, '')]

def clean_ver(v):
    v = v.strip()
    m = re.match(r'^[\[\(]([^,\]\)]*)', v)
    if m: return m.group(1).strip()
    return v

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

poms = {}
def load(g, a, v):
    key = (g, a, v)
    if key in poms: return poms[key]
    if not fetch(g, a, v): poms[key] = None; return None
    root = ET.parse(path(g, a, v, 'pom')).getroot()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v, 'version': v}
    dm = {}
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')
        pp = load(pg, pa, pv)
        if pp:
            props = dict(pp['props'], **{k: props[k] for k in ('project.version','project.groupId','pom.version','version')}); dm.update(pp['dm'])
        props['project.parent.version'] = pv
    pr = root.find(NS + 'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def interp(s):
        for _ in range(5):
            if not s or '${' not in s: break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = root.find(NS + 'dependencyManagement')
    if dme is not None:
        for d in dme.iter(NS + 'dependency'):
            dg, da, dv = interp(text(d, 'groupId')), interp(text(d, 'artifactId')), interp(text(d, 'version'))
            if text(d, 'scope') == 'import': continue
            dm[(dg, da)] = dv
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            scope = text(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime'): continue
            if (text(d, 'optional') or '') == 'true': continue
            dg, da = interp(text(d, 'groupId')), interp(text(d, 'artifactId'))
            dv = interp(text(d, 'version')) or dm.get((dg, da))
            if not dv or '${' in dv: print('WARN no version', g, a, v, dg, da, file=sys.stderr); continue
            deps.append((dg, da, clean_ver(dv), text(d, 'type') or 'jar', text(d, 'classifier')))
    res = {'packaging': text(root, 'packaging') or 'jar', 'deps': deps, 'props': props, 'dm': dm}
    poms[key] = res
    return res

def main():
    roots = [l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
    pinned = {}
    want = {}
    for r in roots:
        g, a, v = r[0].split(':')
        pinned[(g, a)] = v; want[(g, a)] = v
    skip = set(l.strip() for l in open(sys.argv[2])) if len(sys.argv) > 2 else set()
    while True:
        todo = [(g, a, v) for (g, a), v in want.items() if (g, a, v) not in poms]
        with ThreadPoolExecutor(8) as ex:
            list(ex.map(lambda k: fetch(*k), todo))
        changed = False
        for (g, a), v in list(want.items()):
            p = load(g, a, v)
            if p is None: print('MISSING', g, a, v, file=sys.stderr); continue
            for dg, da, dv, dt, dc in p['deps']:
                if f'{dg}:{da}' in skip: continue
                cur = want.get((dg, da))
                if (dg, da) in pinned: continue
                for suf in ('-android', '-jvm'):
                    if (dg, da + suf) in pinned: dv = pinned[(dg, da + suf)]; pinned[(dg, da)] = dv; want[(dg, da)] = dv
                if cur is None or vkey(dv) > vkey(cur):
                    want[(dg, da)] = dv; changed = True
        if not changed: break
    # prune to reachable from roots with final versions
    reach = set(); stack = [(g, a) for r in roots for g, a, _ in [r[0].split(':')]]
    while stack:
        k = stack.pop()
        if k in reach: continue
        reach.add(k)
        p = poms.get((k[0], k[1], want[k]))
        if p:
            for dg, da, *_ in p['deps']:
                if f'{dg}:{da}' not in skip: stack.append((dg, da))
    out = []
    def chk(k):
        g, a = k; v = want[k]; p = poms.get((g, a, v))
        if not p: return (g, a, v, 'MISSING')
        pk = p['packaging']
        for ext in ([pk] if pk in ('aar', 'jar') else []) + ['aar', 'jar']:
            if fetch(g, a, v, ext): return (g, a, v, ext)
        return (g, a, v, 'pom')
    with ThreadPoolExecutor(8) as ex:
        out = list(ex.map(chk, sorted(reach)))
    json.dump(out, open(sys.argv[3] if len(sys.argv) > 3 else '/tmp/closure.json', 'w'), indent=0)
    for o in out: print(*o)
main()
