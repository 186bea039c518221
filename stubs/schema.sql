-- The tables that the fixed SQL of the programs reads: test_binary for UECClientMain, SCIUE_TEST1 for 002_ue's test.
CREATE TABLE IF NOT EXISTS test_binary (
  id INT PRIMARY KEY,
  blob_content BLOB
);

CREATE TABLE IF NOT EXISTS SCIUE_TEST1 (
  sid VARCHAR(32),
  uuid VARCHAR(64),
  btextcontent TEXT
);
