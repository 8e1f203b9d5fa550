#!/usr/bin/env python3
"""Finds the source files that compile now, and writes the rest into pom.xml's exclusion list and README.md's
left-out list: compile everything (kotlinc, then javac), drop the files with errors, repeat until clean.
Run `mvn compile` once before (it unpacks the AARs and makes R). usage: tools/fixpoint.py [WORK_DIR]
With FIXPOINT_DRY=1 it only writes WORK_DIR/excluded.txt (file, tab, first error)."""
import json, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = ROOT + '/src/main/java'
WORK = sys.argv[1] if len(sys.argv) > 1 else '/tmp/fixpoint'
M2 = os.path.expanduser('~/.m2/repository')
K = M2 + '/org/jetbrains/kotlin'
KOTLINC = ':'.join([K + '/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar', K + '/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
                    K + '/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar', K + '/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
                    M2 + '/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
                    M2 + '/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
LOMBOK = M2 + '/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'
os.makedirs(WORK, exist_ok=True)
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-DincludeScope=compile',
                '-Dmdep.outputFile=' + WORK + '/cp.txt'], cwd=ROOT, check=True)
CP = ROOT + '/target/classes:' + open(WORK + '/cp.txt').read().strip()
EXTRA = [ROOT + '/target/generated-sources/r', ROOT + '/stubs/app']

def walk(d):
    return sorted(os.path.join(dp, f) for dp, _, fn in os.walk(d) for f in fn if f.endswith(('.java', '.kt')))

allfiles = [os.path.relpath(p, SRC) for p in walk(SRC)]
extra = [p for d in EXTRA for p in walk(d)]
excluded, reasons = set(), {}

def note(log, kotlin):
    pat = r'^(/\S+?\.kt):\d+:\d+: error: (.*)$' if kotlin else r'^(/\S+?\.java):\d+: error: (.*)\n(?:.*\n){2}(?:\s+symbol:\s+(.*))?'
    bad = set()
    for m in re.finditer(pat, log, re.M):
        if not m.group(1).startswith(SRC):
            continue
        f = os.path.relpath(m.group(1), SRC); bad.add(f)
        why = m.group(2).strip()
        if not kotlin and m.group(3):
            why += ': ' + m.group(3).strip()
        reasons.setdefault(f, why[:140].replace('|', '\\|'))
    return bad

while True:
    inc = [SRC + '/' + f for f in allfiles if f not in excluded]
    kout = WORK + '/kotlin'; shutil.rmtree(kout, ignore_errors=True)
    r = subprocess.run(['java', '-Xmx3g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-Xjvm-default=all-compatibility', '-jvm-target', '17', '-cp', CP, '-d', kout] + inc + extra,
                       capture_output=True, text=True, cwd=WORK)
    bad = note(r.stdout + r.stderr, True)
    if not bad and r.returncode != 0:
        sys.exit('kotlinc failed outside src/main/java:\n' + (r.stdout + r.stderr)[:4000])
    if not bad:
        jout = WORK + '/java'; shutil.rmtree(jout, ignore_errors=True); os.makedirs(jout)
        open(WORK + '/javas.txt', 'w').write('\n'.join(p for p in inc + extra if p.endswith('.java')))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-processorpath', LOMBOK,
                            '-cp', kout + ':' + CP + ':' + LOMBOK, '-d', jout, '@' + WORK + '/javas.txt'], capture_output=True, text=True)
        bad = note(r.stdout + r.stderr, False)
        if not bad and r.returncode != 0:
            sys.exit('javac failed outside src/main/java:\n' + (r.stdout + r.stderr)[:4000])
    if not bad:
        break
    excluded |= bad
    print('left out', len(excluded), flush=True)

print(f'{len(allfiles) - len(excluded)} of {len(allfiles)} files compile')
open(WORK + '/excluded.txt', 'w').write(''.join(f + '\t' + reasons.get(f, '') + '\n' for f in sorted(excluded)))
if os.environ.get('FIXPOINT_DRY'):
    sys.exit(0)
pom = open(ROOT + '/pom.xml').read()
a = pom.index('<!-- EXCLUDES-BEGIN -->') + len('<!-- EXCLUDES-BEGIN -->'); b = pom.index('                    <!-- EXCLUDES-END -->')
pom = pom[:a] + '\n' + ''.join(f'                    <exclude name="{f}"/>\n' for f in sorted(excluded)) + pom[b:]
open(ROOT + '/pom.xml', 'w').write(pom)
readme = open(ROOT + '/README.md').read()
a = readme.index('<!-- LEFT-OUT-BEGIN -->') + len('<!-- LEFT-OUT-BEGIN -->'); b = readme.index('<!-- LEFT-OUT-END -->')
rows = ''.join(f'| `{f}` | {reasons.get(f, "")} |\n' for f in sorted(excluded))
readme = readme[:a] + f'\n{len(excluded)} of {len(allfiles)} files; the first error each met:\n\n| file | why |\n|---|---|\n' + rows + readme[b:]
open(ROOT + '/README.md', 'w').write(readme)
