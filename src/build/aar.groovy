// Runs in the `initialize` phase (gmavenplus execute). By then Maven has resolved the whole dependency
// graph (all scopes, at the first mojo), so project.artifacts holds every resolved Artifact; changing
// their file/handler here changes what kotlinc, kapt, javac and surefire get as classpath later.
// 1. every resolved dependency of type aar: unzip into target/aars/<g>_<a>/, then point the Maven
//    artifact at its classes.jar and give it the "jar" handler so it joins compile+test classpaths;
//    libs/*.jar inside an aar are not handled (none of the aars used here has any).
// 2. androidx.lifecycle / androidx.arch.core 2.0.0 (served here, unlike android.arch.* 1.1.1):
//    rename packages back to android.arch.* with ASM (the same code, package-renamed by jetifier).
// 3. un-shade kotlin-android-extensions for kotlin-maven-plugin (target/kotlin-plugins/).
// 4. drop META-INF/*.kotlin_module from jars built by newer Kotlin (android-all, test-only jars).
// 5. aapt: R.java for the app + every library package, and the resource apk for Robolectric.
// 6. com/android/tools/test_config.properties for Robolectric (binary resources mode).
// 7. stubs/: stand-ins compiled with the app (stubs/app) and with the tests and the start (stubs/server, stubs/host).
import java.util.zip.*
import org.objectweb.asm.*
import org.objectweb.asm.commons.*

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
aarRoot.mkdirs()
def jarHandler = project.artifact.artifactHandler   // packaging jar -> addedToClasspath = true

def unzip = { File zip, File dir ->
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dir, e.name)
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

def prefixes = ['androidx/lifecycle/': 'android/arch/lifecycle/',
                'androidx/arch/core/': 'android/arch/core/',
                'androidx/annotation/': 'android/support/annotation/']
def remapper = new Remapper() {
    @Override String map(String name) {
        for (e in prefixes) { if (name.startsWith(e.key)) return e.value + name.substring(e.key.length()) }
        return name
    }
}
def remapJarWith = { File inJar, File outJar, Remapper rm ->
    new ZipFile(inJar).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(outJar)).withCloseable { zos ->
            zf.entries().each { ZipEntry e ->
                if (e.isDirectory()) return
                byte[] bytes = zf.getInputStream(e).bytes
                String name = e.name
                if (name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, rm), 0)
                    bytes = cw.toByteArray()
                    name = rm.map(name.substring(0, name.length() - 6)) + '.class'
                }
                zos.putNextEntry(new ZipEntry(name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
}

def remapJar = { File inJar, File outJar -> remapJarWith(inJar, outJar, remapper) }

// kotlin-android-extensions (the compiler plugin behind kotlinx.android.synthetic) is published for
// Gradle, i.e. compiled against kotlin-compiler-embeddable (com.intellij shaded to
// org.jetbrains.kotlin.com.intellij). kotlin-maven-plugin runs the unshaded kotlin-compiler, so
// un-shade the plugin jar and hand it to kotlinc with -Xplugin (see pom <args>).
def ktPluginDir = new File(target, 'kotlin-plugins'); ktPluginDir.mkdirs()
def unshade = new Remapper() {
    @Override String map(String name) {
        name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name
    }
}
def ae = mojoExecution.mojoDescriptor.pluginDescriptor.artifacts.find { it.artifactId == 'kotlin-android-extensions' }
def aeOut = new File(ktPluginDir, 'kotlin-android-extensions-unshaded.jar')
if (!aeOut.exists() || aeOut.lastModified() < ae.file.lastModified()) remapJarWith(ae.file, aeOut, unshade)

def hasKotlinModule = { File f -> new ZipFile(f).withCloseable { zf -> zf.entries().any { it.name.endsWith('.kotlin_module') } } }
// copy, then delete entries through the JDK zip filesystem: other entries are copied without recompression
def stripKotlinModules = { File inJar, File outJar ->
    java.nio.file.Files.copy(inJar.toPath(), outJar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    java.nio.file.FileSystems.newFileSystem(outJar.toPath(), (ClassLoader) null).withCloseable { fs ->
        java.nio.file.Files.newDirectoryStream(fs.getPath('META-INF'), '*.kotlin_module').withCloseable { ds ->
            ds.each { java.nio.file.Files.delete(it) }
        }
    }
}

def resDirs = []      // library res dirs, in Maven's (dependents-first) order
def packages = []     // library manifest packages -> aapt --extra-packages
project.artifacts.each { a ->
    boolean relocate = a.groupId in ['androidx.lifecycle', 'androidx.arch.core']
    if (a.type == 'aar') {
        def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
        def stamp = new File(dir, '.stamp')
        if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) { unzip(a.file, dir); stamp.text = a.version }
        def classes = new File(dir, 'classes.jar')
        if (relocate) { def r = new File(dir, 'classes-android-arch.jar'); if (!r.exists()) remapJar(classes, r); classes = r }
        if (a.scope == 'test' && hasKotlinModule(classes)) {   // androidx.test:monitor 1.8.0: Kotlin 2.x module
            def f = new File(dir, 'classes-no-kotlin-module.jar')
            if (!f.exists()) stripKotlinModules(classes, f)
            classes = f
        }
        a.file = classes
        a.artifactHandler = jarHandler
        def res = new File(dir, 'res')
        boolean app = a.scope != 'test'    // test-scope aars (androidx.test:monitor...) only need classes
        if (app && res.isDirectory() && res.list().length > 0) resDirs << res.absolutePath
        def m = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        if (app && m.find() && !relocate) packages << m.group(1)
    } else if (a.artifactId == 'android-all' || (a.scope == 'test' && hasKotlinModule(a.file))) {
        // android-all 15 ships META-INF/*.kotlin_module (kotlin-stdlib 1.9 + a framework module) and
        // Robolectric's test-parameter-injector 1.25 one from Kotlin 2.2: kotlinc 1.7 rejects them
        // ("incompatible version of Kotlin"); -Xskip-metadata-version-check instead makes test-compile
        // fail reading our own module (InvalidProtocolBufferException). Use copies without them.
        def stripped = new File(aarRoot, "${a.artifactId}-${a.version}-no-kotlin-module.jar")
        if (!stripped.exists() || stripped.lastModified() < a.file.lastModified()) stripKotlinModules(a.file, stripped)
        a.file = stripped
    } else if (relocate) {
        def r = new File(aarRoot, "${a.groupId}_${a.artifactId}-android-arch.jar")
        if (!r.exists()) remapJar(a.file, r)
        a.file = r
    }
}
packages = packages.unique()
log.info("aar: ${resDirs.size()} res dirs, extra packages: ${packages.join(':')}")

// ---- aapt (Debian aapt v1) ----
def appPkg = project.properties['android.package']
def frameworkRes = project.properties['android.framework.res']
def genR = new File(target, 'generated-sources/r'); genR.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.absolutePath,
           '-I', frameworkRes,
           '-S', new File(project.basedir, 'src/main/res').absolutePath,
           '-A', new File(project.basedir, 'src/main/assets').absolutePath]
resDirs.each { cmd += ['-S', it] }
cmd += ['--extra-packages', packages.join(':'), '-J', genR.absolutePath, '-F', apk.absolutePath]
def logFile = new File(target, 'aapt.log')
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile).start()
int rc = proc.waitFor()
new File(target, 'aapt.cmd').text = cmd.join(' ')
if (rc != 0) { log.error(logFile.text); throw new RuntimeException("aapt failed rc=$rc, see ${logFile}") }
project.addCompileSourceRoot(genR.absolutePath)

// ---- Robolectric test config: RobolectricTestRunner loads com/android/tools/test_config.properties;
// 4.18.1's DefaultManifestFactory reads exactly these three keys (no merged_resources/assets any more) ----
def cfgDir = new File(project.build.testOutputDirectory, 'com/android/tools'); cfgDir.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPkg
new File(cfgDir, 'test_config.properties').withOutputStream { props.store(it, 'generated by src/build/aar.groovy') }

// ---- stubs/ source roots ----
project.addCompileSourceRoot(new File(project.basedir, 'stubs/app').absolutePath)
['stubs/server', 'stubs/host'].each { project.addTestCompileSourceRoot(new File(project.basedir, it).absolutePath) }
