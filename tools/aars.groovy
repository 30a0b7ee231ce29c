// Run by gmavenplus at generate-sources, after Maven resolved the dependencies.
// 1. Unzips each AAR dependency to target/aar/<artifactId>, then points the Maven artifact at its
//    classes.jar and marks it "added to class path": kapt, kotlinc, javac and surefire all see it.
// 2. Runs aapt (v1) on src/main/res + every AAR's res/ -> target/aapt/resources.ap_, and R.java for
//    the app package, for every AAR package that has an R.txt and for the project packages named in
//    the property aapt.extra.packages (those whose R.java is not committed) into target/aapt/r.
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def onClassPath = new DefaultArtifactHandler('aar')
onClassPath.addedToClasspath = true
def resDirs = [], packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.artifactId}")
    dir.deleteDir()
    new ZipFile(a.file).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.each { e ->
            def f = new File(dir, e.name); f.parentFile.mkdirs(); f.bytes = zip.getInputStream(e).bytes
        }
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    a.file = jars[0]
    if (jars.size() > 1) {   // e.g. emoji2's libs/repackaged.jar: merge into one jar
        a.file = new File(dir, 'classes-and-libs.jar'); def seen = [] as Set
        new ZipOutputStream(a.file.newOutputStream()).withCloseable { zout -> jars.each { j ->
            new ZipFile(j).withCloseable { z -> z.entries().findAll { seen.add(it.name) }.each { e ->
                zout.putNextEntry(new ZipEntry(e.name)); zout << z.getInputStream(e); zout.closeEntry() } }
        } }
    }
    a.artifactHandler = onClassPath
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        // aapt v1 knows neither aapt2's <id name=".."/> nor format= on an android: attr in a styleable;
        // Debian's framework table (API 29) has no android:lStar, so that styleable entry goes (see below)
        res.eachFileRecurse { f ->
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
                f.text = f.text.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                               .replaceAll(/<attr format="[^"]*" name="(android:[^"]*)"/, '<attr name="$1"')
                               .replaceAll(/\s*<attr name="android:lStar"\/>/, '')
        }
        resDirs << res.path
    }
    if (new File(dir, 'R.txt').length() > 0)
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}
def out = new File(target, 'aapt'), rDir = new File(out, 'r')
rDir.deleteDir(); rDir.mkdirs()
// aapt v1 gets a copy of src/main/res, because (a) it has no "navigation" type: res/navigation*/
// become res/xml*/ and public.xml's type="navigation" becomes type="xml"; (b) it aborts ("First type
// is not attr!") unless type 0x01 is attr: if public.xml pins attr to another type id (aapt2 numbering:
// attr 0x7f04, anim 0x7f01), the copy's public.xml has type ids 0x01 and that one swapped, and every
// id in aapt's output (resources.arsc, compiled XML, R.java) is swapped back.
def appRes = new File(project.basedir, 'src/main/res'), copy = new File(out, 'res')
copy.deleteDir()
appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def c = new File(copy, appRes.toPath().relativize(f.toPath()).toString().replaceFirst(/^navigation/, 'xml'))
    c.parentFile.mkdirs(); c.bytes = f.bytes
}
def pub = new File(copy, 'values/public.xml')
def attrPin = pub.isFile() ? (pub.text =~ /<public(?=[^>]*type="attr")[^>]*id="0x7f(\p{XDigit}{2})/) : null
int attrType = attrPin?.find() ? Integer.parseInt(attrPin.group(1), 16) : 1
def swap = { int id ->
    int t = (id >>> 16) & 0xff
    ((id >>> 24) == 0x7f && (t == 1 || t == attrType)) ? ((id & ~0x00ff0000) | ((t == 1 ? attrType : 1) << 16)) : id
}
def swapAll = { String s -> s.replaceAll(/0x(7f\p{XDigit}{6})/) { all, hex -> String.format('0x%08x', swap(Integer.parseUnsignedInt(hex, 16))) } }
if (pub.isFile()) pub.text = swapAll(pub.text.replace('type="navigation"', 'type="xml"'))
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "${project.basedir}/src/main/AndroidManifest.xml", '-S', copy.path,
           '-I', project.properties['android.framework.res'], '-F', "${out}/resources.ap_", '-J', rDir.path,
           '--extra-packages', (packages + (project.properties['aapt.extra.packages'] ?: '').tokenize(':')).join(':')]
resDirs.each { cmd += ['-S', it] }
def p = cmd.execute(); p.waitForProcessOutput(System.out, System.err)
if (p.exitValue() != 0) throw new IllegalStateException("aapt failed: ${cmd.join(' ')}")
if (attrType != 1) {
    def value = { ByteBuffer b, int at -> // a Res_value: swap references (1, 7) and attribute refs (2, 8)
        if ((b.get(at + 3) & 0xff) in [1, 2, 7, 8]) b.putInt(at + 4, swap(b.getInt(at + 4)))
    }
    def chunks = { ByteBuffer b, int from, int to, Closure c ->
        for (int at = from; at < to; at += b.getInt(at + 4)) c(b.getShort(at) & 0xffff, at, b.getShort(at + 2) & 0xffff)
    }
    def arsc = { ByteBuffer b ->
        chunks(b, b.getShort(2) & 0xffff, b.limit()) { type, pkg, pkgHeader ->
            if (type != 0x0200) return
            int names = pkg + b.getInt(pkg + 268)          // type string pool: name i belongs to type i + 1
            int offsets = names + (b.getShort(names + 2) & 0xffff), x = b.getInt(offsets)
            b.putInt(offsets, b.getInt(offsets + 4 * (attrType - 1))); b.putInt(offsets + 4 * (attrType - 1), x)
            chunks(b, pkg + pkgHeader, pkg + b.getInt(pkg + 4)) { t, at, header ->
                if (t != 0x0201 && t != 0x0202) return  // type, typeSpec
                int id = b.get(at + 8) & 0xff
                if (id == 1 || id == attrType) b.put(at + 8, (byte) (id == 1 ? attrType : 1))
                if (t != 0x0201) return
                int count = b.getInt(at + 12), entries = at + b.getInt(at + 16)
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(at + header + 4 * i)
                    if (off == -1) continue
                    int e = entries + off, size = b.getShort(e) & 0xffff
                    if ((b.getShort(e + 2) & 1) == 0) { value(b, e + size); continue }
                    b.putInt(e + 8, swap(b.getInt(e + 8)))   // parent style
                    for (int k = 0, n = b.getInt(e + 12); k < n; k++) {
                        int m = e + size + 12 * k
                        b.putInt(m, swap(b.getInt(m))); value(b, m + 4)
                    }
                }
            }
        }
    }
    def xml = { ByteBuffer b ->
        chunks(b, b.getShort(2) & 0xffff, b.limit()) { type, at, header ->
            if (type == 0x0180) for (int i = at + header; i < at + b.getInt(at + 4); i += 4) b.putInt(i, swap(b.getInt(i)))
            if (type == 0x0104) value(b, at + header + 4)
            if (type == 0x0102) {
                int ext = at + header, start = b.getShort(ext + 8) & 0xffff, step = b.getShort(ext + 10) & 0xffff
                for (int i = 0, n = b.getShort(ext + 12) & 0xffff; i < n; i++) value(b, ext + start + step * i + 12)
            }
        }
    }
    def ap = new File(out, 'resources.ap_'), tmp = new File(out, 'resources.tmp')
    new ZipFile(ap).withCloseable { zin -> new ZipOutputStream(tmp.newOutputStream()).withCloseable { zout ->
        zin.entries().each { e ->
            byte[] bytes = zin.getInputStream(e).bytes
            def b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            if (e.name == 'resources.arsc') arsc(b)
            else if (bytes.length > 8 && b.getShort(0) == 0x0003) xml(b)   // compiled XML
            def n = new ZipEntry(e.name)
            if (e.method == ZipEntry.STORED) {
                def crc = new CRC32(); crc.update(bytes)
                n.method = ZipEntry.STORED; n.size = n.compressedSize = bytes.length; n.crc = crc.value
            }
            zout.putNextEntry(n); zout.write(bytes); zout.closeEntry()
        }
    } }
    ap.delete(); tmp.renameTo(ap)
    rDir.eachFileRecurse { f -> if (f.name == 'R.java') f.text = swapAll(f.text) }
}
// res/navigation went to aapt as res/xml (see above; no AAR has xml resources): R.xml is R.navigation
rDir.eachFileRecurse { f ->
    if (f.name == 'R.java') f.text = f.text.replace('public static final class xml ', 'public static final class navigation ')
}
// androidx core reads ColorStateListItem_android_lStar before ColorStateListItem_lStar: both name
// the one attr that is left
rDir.eachFileRecurse { f ->
    if (f.name == 'R.java' && !f.text.contains('ColorStateListItem_android_lStar'))
        f.text = f.text.replaceFirst(/(public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);)/,
            '$1\n        public static final int ColorStateListItem_android_lStar = $3;')
}
log.info("${project.artifacts.count { it.type == 'aar' }} AARs on the class path, R.java for ${packages.size()} packages")
