import json, os
clo = json.load(open('/tmp/closure.json'))
deps = []
for g, a, v, t in clo:
    if t == 'MISSING': continue
    typ = '' if t == 'jar' else f'\n      <type>{t}</type>'
    deps.append(f"""    <dependency>
      <groupId>{g}</groupId>
      <artifactId>{a}</artifactId>
      <version>{v}</version>{typ}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>""")
tpl = open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'pom.tpl')).read()
open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'pom.xml'), 'w').write(tpl.replace('@@DEPS@@', '\n'.join(deps)))
