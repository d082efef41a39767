#!/usr/bin/env python3
"""Finds the files of src/main/java that compile together and writes the rest into pom.xml's exclude list.

Run from the project root after `mvn generate-sources` (it needs target/classes with the AAR classes and R):
  mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt
  mvn -q org.jetbrains.kotlin:kotlin-maven-plugin:2.2.10:compile@compile && python3 tools/excludes.py
Each round compiles the candidates (src/main/java and stubs/) with R, and drops every file javac reports an error in, until
none is left. Folders left out whole become one pattern; a folder that also exists in stubs/ or holds R is
listed file by file.
"""
import os, re, shutil, subprocess, sys, glob

SRC = 'src/main/java'
cp = 'target/classes:' + open('target/cp.txt').read().strip()
STUBS = glob.glob('stubs/**/*.java', recursive=True) if os.path.isdir('stubs') and '--no-stubs' not in sys.argv else []
extra = glob.glob('target/generated-sources/r/**/*.java', recursive=True)
every = sorted(glob.glob(SRC + '/**/*.java', recursive=True))
cur = [p for p in every if not re.search(r'\.\d+\.java$', p)] + STUBS
out = 'target/excludes-out'
for it in range(60):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with open('target/excludes-args', 'w') as f:
        f.write('\n'.join(cur + extra))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '--release', '8', '-proc:none',
                        '-implicit:none', '-cp', cp, '-sourcepath', '/nonexistent', '-d', out, '@target/excludes-args'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    if bad - set(cur):
        sys.exit('errors outside src/main/java:\n' + r.stderr[:8000])
    print('round %d: %d files, %d with errors' % (it, len(cur), len(bad)), file=sys.stderr)
    if not bad:
        break
    cur = [p for p in cur if p not in bad]

good = set(cur)
left = [p for p in every if p not in good]
stubs_left = [p[len('stubs/'):] for p in STUBS if p not in good]
shared = {os.path.dirname(p[len('stubs/'):]) for p in STUBS}
shared |= {'com/mm/michat', 'com/zhenlian'}


def all_left(d):
    return not any(p.startswith(d + '/') for p in good)


def blocked(rel):
    # a folder pattern would also hit stubs/ or R when one of them has files at or under it
    return any(s == rel or s.startswith(rel + '/') for s in shared)


patterns, done = [], set()
for p in left:
    rel = p[len(SRC) + 1:]
    parts = rel.split('/')
    pat = rel
    for i in range(1, len(parts)):
        d = '/'.join(parts[:i])
        if all_left(SRC + '/' + d) and not blocked(d):
            pat = d + '/**'
            break
    if pat not in done:
        done.add(pat)
        patterns.append(pat)

patterns += stubs_left
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % p for p in patterns)
pom = re.sub(r'(<!-- files that do not compile yet[^\n]*\n)(.*?)(          </excludes>)',
             lambda m: m.group(1) + block + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d of %d files compile, %d of %d in stubs/; %d exclude patterns' % (len(good) - len(STUBS) + len(stubs_left), len(every),
      len(STUBS) - len(stubs_left), len(STUBS), len(patterns)))
