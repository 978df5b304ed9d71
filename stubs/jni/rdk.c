/* Stand-in for the PDF SDK's native core library (librdk.so): empty, so that
   System.loadLibrary("rdk") succeeds. The SDK's work is done by the Java stand-ins in stubs/com/zaltero. */
