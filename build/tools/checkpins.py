# Developer tool: prints the literal resource ids that two public*.xml files pin under different names (aapt refuses them).
import re,glob,collections,sys
root=sys.argv[1] if len(sys.argv)>1 else '.'
ids=collections.defaultdict(list); names=collections.defaultdict(list)
for f in glob.glob(root+'/src/main/res/values/public*.xml'):
    for m in re.finditer(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-fA-F]+)"',open(f).read()):
        ids[m.group(3).lower()].append((f.split('/')[-1],m.group(2))); names[(m.group(1),m.group(2))].append(m.group(3))
bad=[(k,v) for k,v in ids.items() if len(set(n for _,n in v))>1]+[(k,v) for k,v in names.items() if len(set(v))>1]
for b in bad: print('PIN CLASH', b)
sys.exit(1 if bad else 0)
